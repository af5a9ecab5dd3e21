/*
 * Receives a message at a LogLevel, optionally with an accompanying throwable.
 */
package core;

public interface Logger {
    void log(LogLevel level, String message);

    void log(LogLevel level, String message, Throwable throwable);
}
