/*
 * A class with no fields or methods; EnvelopeCache and AsyncTransport pass it around.
 */
package core;

public class Envelope {
}
