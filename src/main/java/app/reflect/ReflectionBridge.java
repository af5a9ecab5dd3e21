/*
 * Defines an abstract bridge whose subclasses supply instance creation, view, session and list
 * operations, with one static slot for a shared instance. describeNonInstantiable inspects a
 * class's modifiers and returns a message for an interface or abstract class, and
 * ensureInstantiable raises that message as an AssertionError.
 */
package app.reflect;

import android.content.Intent;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import app.config.ConfigHolder;
import app.members.MemberInfo;
import app.session.Record2;
import app.session.SessionHandle;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.EventListener;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import type.constraint.Request;

public abstract class ReflectionBridge {
  /**
   * Mutable static slot; no code in this class assigns it, so it is null unless assigned from
   * outside.
   */
  public static ReflectionBridge allocator;

  /**
   * Returns normally only when the description is null; otherwise it throws an Error, not an
   * Exception, so catch (Exception) blocks do not catch it.
   */
  public static void ensureInstantiable(Class<?> rawType) {
    String exceptionMessage = describeNonInstantiable(rawType);
    if (exceptionMessage != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + exceptionMessage);
    }
  }

  /**
   * Returns an explanation that {@code rawType} cannot be instantiated,
   * or null if this class can be instantiated.
   */
  public static String describeNonInstantiable(Class<?> rawType) {
    int modifiers = rawType.getModifiers();
    // Interfaces are tested first because an interface's modifiers also carry ABSTRACT, so this
    // order gives the interface-specific message.
    if (Modifier.isInterface(modifiers)) {
      return "Interfaces can't be instantiated! Register an InstanceCreator "
              + "or a TypeAdapter for this type. Interface name: " + rawType.getName();
    }
    if (Modifier.isAbstract(modifiers)) {
      return "Abstract classes can't be instantiated! Register an InstanceCreator "
              + "or a TypeAdapter for this type. Class name: " + rawType.getName();
    }
    return null;
  }

  public abstract <T> T createInstance(Class<T> rawType);

  public abstract boolean isReady();

  public abstract long getTimestamp();

  public abstract void setContentLayout(int layoutResId);

  public abstract void registerListener(EventListener listener);

  /**
   * Only member is checked for null; values is passed through unchecked, so a null collection
   * reaches setValues as is.
   */
  public void setMemberValues(MemberInfo member, Collection values) {
    Intrinsics.checkNotNullParameter(member, "member");
    member.setValues(values);
  }

  public abstract void onMemberChanged(MemberInfo member);

  public abstract void swapMembers(MemberInfo member1, MemberInfo member2);

  public abstract Path createRectPath(float left, float top, float right, float bottom);

  public abstract SessionHandle createSession(Request request);

  public abstract Record2 createRequest(Request request);

  public abstract List filterItems(String query, List items);

  public abstract Object parseActivityResult(Intent data, int resultCode);

  public abstract View findViewById(int id);

  public abstract void applyTypeface(Typeface typeface, boolean someBoolean);

  public abstract ConfigHolder getConfig();
}
