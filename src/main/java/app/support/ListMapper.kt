package app.support

import adv.Episode

/**
 * Turns the genre list into the category list: genres grouped by their type, in first-seen order,
 * each group led by a header row (itemType 2) named after the type, the genres after it as rows
 * (itemType 1); groupIndex is the group's position.
 */
class ListMapper : (List<Episode>) -> List<Episode> {
    override fun invoke(list: List<Episode>): List<Episode> =
        list.groupBy { it.type }.entries.flatMapIndexed { index, (type, genres) ->
            listOf(Episode(name = type, type = type, itemType = 2, groupIndex = index)) +
                genres.map { it.copy(itemType = 1, groupIndex = index) }
        }
}
