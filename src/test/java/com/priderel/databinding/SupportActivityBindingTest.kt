/*
 * Checks the generated SupportActivityBinding. inflate with attachToParent true must put the root
 * into the parent and expose the settings view. bind on a tree without that id must throw a
 * NullPointerException naming the missing resource.
 */
package com.priderel.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.priderel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SupportActivityBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflateGivesTheSettingsFrame() {
        val parent = FrameLayout(context)
        val binding = SupportActivityBinding.inflate(LayoutInflater.from(context), parent, true)
        // With attachToParent true, the root becomes the parent's first child.
        assertSame(binding.root, parent.getChildAt(0))
        assertSame(binding.root.findViewById(R.id.settings), binding.settings)
    }

    @Test
    fun bindWithoutSettingsNamesTheMissingId() {
        // The root's only child has no id, so the settings lookup finds nothing.
        val root = LinearLayout(context).apply { addView(FrameLayout(context)) }
        val e = assertThrows(NullPointerException::class.java) { SupportActivityBinding.bind(root) }
        assertEquals("Missing required view with ID: com.priderel:id/settings", e.message)
    }
}
