/*
 * A marker interface with no members in the metadata package.
 */
package app.metadata

interface Element
