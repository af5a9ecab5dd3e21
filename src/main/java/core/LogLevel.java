/*
 * Five severity levels, declared from the least severe, DEBUG, to FATAL.
 */
package core;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
