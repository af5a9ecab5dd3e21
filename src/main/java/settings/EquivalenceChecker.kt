package settings

/**
 * Marks a descriptor-equivalence checker.
 */
interface EquivalenceChecker
