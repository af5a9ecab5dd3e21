package transport;

import org.jetbrains.annotations.ApiStatus;

/** A {@link TransportFactory} that does nothing. */
@ApiStatus.Internal
public final class NoOpTransportFactory implements TransportFactory {

  /**
   * The class has no state, so this one shared instance serves every caller.
   */
  public static final NoOpTransportFactory INSTANCE = new NoOpTransportFactory();
}
