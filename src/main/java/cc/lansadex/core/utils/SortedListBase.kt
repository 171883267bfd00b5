package cc.lansadex.core.utils

/**
 * Base class of SortedListWrapper; no file uses any member of it, so it declares none.
 */
abstract class SortedListBase
