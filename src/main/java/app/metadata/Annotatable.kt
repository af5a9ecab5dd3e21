/*
 * Marker adding nothing to Annotated; used as the common declaration return type.
 */
package app.metadata

interface Annotatable : Annotated
