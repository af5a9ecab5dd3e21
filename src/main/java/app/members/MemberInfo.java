/*
 * An implementer receives a raw, untyped Collection of values through setValues.
 */
package app.members;

import java.util.Collection;

public interface MemberInfo {
    void setValues(Collection values);
}
