/*
 * An empty interface; it declares no factory methods.
 */
package transport;

public interface TransportFactory {
}
