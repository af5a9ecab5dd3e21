/*
 * Base for declarations with a non-null name; NamedSymbol allows null instead.
 */
package app.metadata

interface Named {
    val name: k6.e_2
}
