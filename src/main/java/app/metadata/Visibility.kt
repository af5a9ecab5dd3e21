/*
 * Element flags for inline, operator and suspend, together with a modality value.
 */
package app.metadata

interface Visibility : Element {
    val isInline: Boolean
    val isOperator: Boolean
    val isSuspend: Boolean
    val modality: m5.g1_2
}
