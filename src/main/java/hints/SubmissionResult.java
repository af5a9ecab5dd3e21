/*
 * An implementer records through setResult whether a submission succeeded.
 */
package hints;

public interface SubmissionResult {
    void setResult(boolean success);
}
