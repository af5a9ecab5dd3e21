/*
 * Joins Annotated and NamedSymbol into one type without adding any members.
 */
package app.metadata

interface Symbol: Annotated, NamedSymbol
