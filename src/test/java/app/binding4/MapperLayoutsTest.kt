/*
 * Inflates every data-binding layout known to the a, b and common modules' mappers, plus two of
 * com.main's, and records a failure for any layout that throws or leaves a view field null.
 * Failures are collected rather than asserted one at a time, so a single run lists them all. The
 * final count check stops an empty or short layout list from passing without checking anything.
 */
package app.binding4

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.main.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppRunner
import java.lang.reflect.Modifier

/**
 * Every layout of the module mappers (and com.main's two), inflated through DataBindingUtil the way the screens
 * do: the mapper hands back its binding class with the root and every view field bound.
 */
@RunWith(AppRunner::class)
class MapperLayoutsTest {

    /**
     * A themed context lets layouts that resolve theme attributes inflate as they do in the app.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Main)
    )

    @Test
    fun everyMapperLayoutInflatesToItsBindingWithViewsBound() {
        val common = com.common.DataBinderMapperImpl.LAYOUT_IDS
        // keyAt walks the common mapper's sparse array by index, from 0 to size minus one, to
        // collect its layout ids.
        val layouts = com.a.DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.values +
            com.b.DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.values +
            (0 until common.size()).map(common::keyAt) +
            listOf(R.layout.activity_main, R.layout.activity_l_player)
        val failures = mutableListOf<String>()
        var count = 0
        for (layoutId in layouts) {
            count++
            val tag = inflater.context.resources.getResourceEntryName(layoutId)
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
                assertNotNull(tag, binding)
                val unbound = viewFields(binding.javaClass).filter { it.get(binding) == null }.map { it.name }
                if (unbound.isNotEmpty()) failures += "$tag: unbound $unbound"
            } catch (e: Throwable) {
                failures += "$tag: $e"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue(count > 100)
    }

    /**
     * Walks up from the binding class and stops before ViewDataBinding, so only generated instance
     * fields holding views are checked; each one is made accessible for the reflective get.
     */
    private fun viewFields(type: Class<*>) = generateSequence(type) { it.superclass }
        .takeWhile { it != ViewDataBinding::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { View::class.java.isAssignableFrom(it.type) && !Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }
        .toList()
}
