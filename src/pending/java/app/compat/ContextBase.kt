/*
 * Abstract supertype joining CoroutineContextHolder and ContextMarker for subclasses.
 */
package app.compat

import coroutine.CoroutineContextHolder
import coroutine.ContextMarker

abstract class ContextBase : CoroutineContextHolder(), ContextMarker
