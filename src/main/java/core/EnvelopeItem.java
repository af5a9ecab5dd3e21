/*
 * A class with no fields or methods of its own.
 */
package core;

public class EnvelopeItem {
}
