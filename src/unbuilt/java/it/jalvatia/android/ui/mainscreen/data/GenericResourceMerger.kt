package it.jalvatia.android.ui.mainscreen.data

import it.jalvatia.android.data.model.interfaces.IGenericResource

// Inserts the extras into the resources at positions starting from the provider's start index,
// each following one offset + 1 further; with skipTail, positions past the combined size are dropped.
fun mergeResources(
    resources: List<IGenericResource>,
    extras: List<IGenericResource>,
    provider: IndexProvider,
    skipTail: Boolean = true,
): List<IGenericResource> {
    val result = resources.toMutableList()
    // Insertions run in ascending order on the growing list, so each index is a position in the
    // final list. Example: 5 resources, 3 extras, start 2, offset 3 gives indices 2, 6, 10. Index
    // 10 falls outside size 8 and is dropped, giving r0 r1 e0 r2 r3 r4 e1.
    val indices = generateSequence(provider.startIndex()) { current ->
        offsetIndex(provider, current)
    }.take(extras.size).filter { index ->
        !skipTail || index < (resources.size + extras.size)
    }.toList()

    indices.forEachIndexed { seq, index ->
        if (index <= result.size) {
            result.add(index, extras[seq])
        } else if (!skipTail) {
            result.add(extras[seq])
        }
    }

    return result
}

private fun offsetIndex(provider: IndexProvider, baseIndex: Int): Int =
    baseIndex + provider.offset() + 1
