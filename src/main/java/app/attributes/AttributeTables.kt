/*
 * Groups stateless helpers over descriptor-like objects with a set of attribute id tables.
 * copyValueParameters pairs new types with old parameters by position and rebuilds each one as a
 * v0 under a new owner, while findOwnerMetadata and getOriginalSource follow supertypes or fake
 * overrides to reach a stored value. areEquivalentDescriptors, areEquivalentCallables and
 * areEquivalentOverridableDescriptors call one another: two descriptors are compared and then
 * their owners, climbing one owner level per round. The rest are small collection helpers, a
 * capacity formula for a 0.75 load factor, and IntArray tables exposed as Java static fields
 * through @JvmField.
 */
package app.attributes

import b7.d0_2
import b7.u_2
import j5.j_2
import m5.a0_2
import m5.b_2
import m5.d1_2
import m5.g0_2
import m5.k_2
import m5.u0_2
import m5.z0_2
import n6.d_2
import p5.v0
import settings.EquivalenceChecker
import y5.x
import java.util.Collections

object AttributeTables : EquivalenceChecker {
    @JvmStatic
    fun copyValueParameters(list: ArrayList<*>, oldValueParameters: List<*>, newOwner: m5.a_2): ArrayList<*> {
        // both sizes are read but never compared
        list.size
        oldValueParameters.size
        // zip pairs purely by position and stops at the shorter list. Example: 3 types and 2 old
        // parameters give 2 entries, and the third type is dropped.
        val zip = list.zip(oldValueParameters)
        // Sized to the pair count, so the list does not need to grow while it is filled.
        val arrayList = ArrayList<v0>(zip.size)
        for (pair in zip as ArrayList<Pair<*, *>>) {
            val newType = pair.first as d0_2
            val oldParameter = pair.second as d1_2
            // Every field except the type, the derived type and the owner is taken from the old
            // parameter, so the new entry keeps the old index, annotations, name, three flags and
            // source.
            val index = oldParameter.getIndex()
            val annotations = oldParameter.getAnnotations()
            val name: k6.e_2 = oldParameter.getName()
            val f0Flag: Boolean = oldParameter.f0()
            val wFlag: Boolean = oldParameter.w()
            val j0Flag: Boolean = oldParameter.J0()
            // derivedType stays null unless the old parameter's J() is non-null. Only then is a
            // value computed, and it comes from newOwner and newType, not from J() itself.
            var derivedType: d0_2? = null
            if (oldParameter.J() != null) {
                derivedType = r6.a_2.j(newOwner).p().g(newType)
            }
            val source: u0_2 = oldParameter.g()
            // The second constructor argument is null on every call, and the type passed is the
            // list element, not the old parameter's type.
            arrayList.add(v0(newOwner, null, index, annotations, name, newType, f0Flag, wFlag, j0Flag, derivedType, source))
        }
        return arrayList
    }

    @JvmStatic
    fun findOwnerMetadata(classDescriptor: m5.e_2): x? {
        // static field read, which initializes r6.a_2 if it is not yet initialized
        r6.a_2.a_5
        // Walks the supertypes reached through n().U0().e() in the order that collection iterates.
        val it = classDescriptor.n().U0().e().iterator()
        while (true)
            if (it.hasNext()) {
                val supertype: d0_2 = it.next()
                // Supertypes for which j_2.y returns true are passed over without looking at their
                // classifier.
                if (j_2.y(supertype)) {
                    continue
                }
                val classifier = supertype.U0().r()
                // Only the first supertype whose classifier passes o with 1 or with 3 is examined
                // further. The method returns from inside this branch, so later supertypes are
                // never looked at, even when this path ends in null.
                if (n6.g_2.o(classifier, 1) || n6.g_2.o(classifier, 3)) {
                    val superClass = classifier as m5.e_2
                    val representation = superClass.x0()
                    // If that class's x0() is an x, it is the result. Otherwise the search starts
                    // again from that class's own supertypes, so the value comes from the nearest
                    // qualifying ancestor along a single chain.
                    return if (representation !is x) findOwnerMetadata(superClass) else representation
                }
                continue
            } else {
                // Reached when the iterator runs out, including when there are no supertypes or
                // every one was skipped.
                return null
            }
    }

    @JvmStatic
    fun isValueClassType(type: d0_2): Boolean {
        // True only when the type's X0() is a u_2 instance. A null X0() gives false, because an is
        // test fails on null.
        return type.X0() is u_2
    }

    @JvmStatic
    fun asList(array: Array<Any?>): Iterator<Any?> {
        // Gives an iterator over the array in index order rather than a list. The iterator reads
        // the array as it goes, so a slot written before it is reached shows the new value.
        return array.iterator()
    }

    @JvmStatic
    fun toSingletonMap(pair: Pair<*, *>): Map<Any?, Any?> {
        // Collections.singletonMap builds an immutable one-entry map that accepts a null key or
        // value. put or remove on the result throw UnsupportedOperationException.
        val singletonMap = Collections.singletonMap(pair.first, pair.second)
        return singletonMap
    }

    @JvmStatic
    fun getOriginalSource(descriptor: m5.a_2): u0_2? {
        // A descriptor that is not a b_2, or a b_2 whose Q() is not FAKE_OVERRIDE, skips the loop
        // and returns its own g() directly.
        var current: m5.a_2 = descriptor
        // follows fake overrides down to the descriptor they were created from
        while (current is b_2 && current.Q() == b_2.a_2.FAKE_OVERRIDE) {
            // Each step replaces a fake override with the single descriptor of e(). If e() holds none
            // or several, the whole lookup gives null rather than the fake override's own source.
            current = current.e().singleOrNull() as b_2? ?: return null
        }
        // Reached with the first descriptor in the chain that is not a fake override. Its g() may
        // still be null, as the return type allows.
        return current.g()
    }

    @JvmStatic
    fun firstEntryAsMap(map: LinkedHashMap<*, *>): Map<Any?, Any?> {
        // Takes the first entry in the map's iteration order, which is insertion order for a
        // default LinkedHashMap. An empty map makes next() throw NoSuchElementException.
        val entry: Map.Entry<*, *> = map.entries.iterator().next()
        // The result holds that key and value rather than the entry, so later changes to the map
        // do not show in it.
        val singletonMap = Collections.singletonMap(entry.key, entry.value)
        return singletonMap
    }

    /**
     * Picks a comparison by kind. The type tests run in order and both arguments must pass the
     * same test, so a mixed pair falls through to later tests and can end at plain equality.
     * Example: two nulls pass no is test, reach the last branch, and null == null gives true.
     */
    fun areEquivalentDescriptors(first: k_2?, second: k_2?, allowSameSource: Boolean, checkMemberFlag: Boolean): Boolean {
        var result = true
        if (first is m5.e_2 && second is m5.e_2) {
            val firstClassifier: m5.h_2 = first
            val secondClassifier: m5.h_2 = second
            // Two m5.e_2 values count as equal exactly when their l() values are equal; nothing
            // else about them is compared.
            result = firstClassifier.l() == secondClassifier.l()
        } else if (first is z0_2 && second is z0_2) {
            // The lambda passed here answers false for every pair. If either owner reached during
            // the owner comparison is a b_2, the callables therefore count as different.
            result = areEquivalentCallables(first, second, allowSameSource, { _, _ -> false })
        } else if (first is m5.a_2 && second is m5.a_2) {
            val a: m5.a_2 = first
            val b: m5.a_2 = second
            val kotlinTypeRefiner = c7.e_2.a_2.e
            // Identical descriptors skip every check and keep result true.
            if (a != b) {
                // All five conditions must hold. The names must match. h0() must match when
                // checkMemberFlag is set and both are a0_2. The owners must differ, or be the same
                // only when allowSameSource is set and getOriginalSource gives equal values for
                // both. Neither may pass n6.g_2.p. The owners must be equivalent one level up. &&
                // stops at the first failure, so getOriginalSource and the owner walk run only
                // when the earlier checks pass.
                if (a.getName() == b.getName()
                    && (!checkMemberFlag || a !is a0_2 || b !is a0_2 || a.h0() == b.h0())
                    && (a.b_5() != b.b_5() || allowSameSource && getOriginalSource(a) == getOriginalSource(b))
                    && !n6.g_2.p(a) && !n6.g_2.p(b)
                    && areEquivalentOverridableDescriptors(a, b, { _, _ -> false }, allowSameSource)
                ) {
                    // The checker gets the pair, allowSameSource, the refiner and another fixed
                    // object. m is then called in both argument orders, with true as the last
                    // argument.
                    val descriptorPair = d_2(a, b, allowSameSource)
                    val checker = n6.l_2(descriptorPair, kotlinTypeRefiner, c7.d_2.a_2.e)
                    // both directions have to report 1
                    if (checker.m(a, b, null, true).c() == 1 && checker.m(b, a, null, true).c() == 1) {
                        // result is still true at this point, so this returns true.
                        return result
                    }
                }
                // Any failed condition, or a checker that reports 1 in only one direction, lands
                // here.
                result = false
            }
        } else if (first is g0_2 && second is g0_2) {
            // g0_2 pairs compare only their d() values.
            result = first.d() == second.d()
        } else {
            // Any other pairing falls back to equals. That includes mixed kinds, a single null, or
            // types that none of the tests cover.
            result = first == second
        }
        return result
    }

    fun areEquivalentCallables(a: z0_2, b: z0_2, allowSameSource: Boolean, equivalentCallables: (k_2?, k_2?) -> Boolean): Boolean {
        // The same object, or an equals match, counts as equivalent with no further checks.
        if (a == b) {
            return true
        }
        // Two distinct callables whose b_5() values are equal never count as equivalent, whatever
        // allowSameSource says.
        if (a.b_5() == b.b_5()) {
            return false
        }
        // Otherwise the owners must be equivalent and getIndex() must match. Example: equivalent
        // owners with indices 0 and 1 give false.
        return areEquivalentOverridableDescriptors(a, b, equivalentCallables, allowSameSource) && a.getIndex() == b.getIndex()
    }

    fun areEquivalentOverridableDescriptors(first: k_2, second: k_2, equivalentCallables: (k_2?, k_2?) -> Boolean, allowSameSource: Boolean): Boolean {
        // Only the b_5() owners of the two arguments are compared; the arguments themselves are
        // not.
        val firstOwner = first.b_5()
        val secondOwner = second.b_5()
        // When either owner is a b_2, the caller's equivalentCallables decides. Otherwise this
        // recurses into areEquivalentDescriptors with checkMemberFlag true, which can come back
        // here for the owners' owners. Each round climbs one level until a branch that does not
        // recurse settles the pair.
        return if (firstOwner is b_2 || secondOwner is b_2) equivalentCallables(firstOwner, secondOwner) else areEquivalentDescriptors(firstOwner, secondOwner, allowSameSource, true)
    }

    // turns an element count into a capacity for a 0.75 load factor
    @JvmStatic
    fun nextCapacity(size: Int): Int {
        var capacity: Int
        // Negative input is returned as is, without clamping.
        if (size < 0) {
            return size
        }
        // Small sizes just add one: 0 gives 1 and 2 gives 3.
        capacity = if (size < 3) {
            size + 1
        } else if (size < 1073741824) {
            (size / 0.75f + 1.0f).toInt()
        } else {
            Int.MAX_VALUE
        }
        return capacity
    }

    /**
     * In these tables an entry's position is its index, so any code that reads values by position
     * depends on this order, and inserting or reordering an entry shifts every later index. As
     * laid out, numeric entries come first in ascending order, followed by R.attr references
     * sorted by name.
     */
    @JvmField val PREFERENCE_STATE = intArrayOf(16843247, 16843248, 16843249, com.matinvpn.client.R.attr.disableDependentsState, com.matinvpn.client.R.attr.summaryOff, com.matinvpn.client.R.attr.summaryOn)
    @JvmField val PREFERENCE_DIALOG = intArrayOf(16843250, 16843251, 16843252, 16843253, 16843254, 16843255, com.matinvpn.client.R.attr.dialogIcon, com.matinvpn.client.R.attr.dialogLayout, com.matinvpn.client.R.attr.dialogMessage, com.matinvpn.client.R.attr.dialogTitle, com.matinvpn.client.R.attr.negativeButtonText, com.matinvpn.client.R.attr.positiveButtonText)
    @JvmField val PREFERENCE_SIMPLE_SUMMARY = intArrayOf(com.matinvpn.client.R.attr.useSimpleSummaryProvider)
    /**
     * LIST_PREFERENCE_ENTRIES on the next line holds the same ids without the trailing
     * useSimpleSummaryProvider, so positions 0 to 3 hold the same attribute in both tables.
     */
    @JvmField val LIST_PREFERENCE = intArrayOf(16842930, 16843256, com.matinvpn.client.R.attr.entries, com.matinvpn.client.R.attr.entryValues, com.matinvpn.client.R.attr.useSimpleSummaryProvider)
    @JvmField val LIST_PREFERENCE_ENTRIES = intArrayOf(16842930, 16843256, com.matinvpn.client.R.attr.entries, com.matinvpn.client.R.attr.entryValues)
    @JvmField val PREFERENCE = intArrayOf(16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, com.matinvpn.client.R.attr.allowDividerAbove, com.matinvpn.client.R.attr.allowDividerBelow, com.matinvpn.client.R.attr.defaultValue, com.matinvpn.client.R.attr.dependency, com.matinvpn.client.R.attr.enableCopying, com.matinvpn.client.R.attr.enabled, com.matinvpn.client.R.attr.fragment, com.matinvpn.client.R.attr.icon, com.matinvpn.client.R.attr.iconSpaceReserved, com.matinvpn.client.R.attr.isPreferenceVisible, com.matinvpn.client.R.attr.key, com.matinvpn.client.R.attr.layout, com.matinvpn.client.R.attr.order, com.matinvpn.client.R.attr.persistent, com.matinvpn.client.R.attr.selectable, com.matinvpn.client.R.attr.shouldDisableView, com.matinvpn.client.R.attr.singleLineTitle, com.matinvpn.client.R.attr.summary, com.matinvpn.client.R.attr.title, com.matinvpn.client.R.attr.widgetLayout)
    @JvmField val PREFERENCE_CATEGORY = intArrayOf(16843239, com.matinvpn.client.R.attr.initialExpandedChildrenCount, com.matinvpn.client.R.attr.orderingFromXml)
    @JvmField val SIZE_CONSTRAINTS = intArrayOf(16843039, 16843040, com.matinvpn.client.R.attr.maxHeight, com.matinvpn.client.R.attr.maxWidth)
    @JvmField val SEEK_BAR_PREFERENCE = intArrayOf(16842994, 16843062, com.matinvpn.client.R.attr.adjustable, com.matinvpn.client.R.attr.min, com.matinvpn.client.R.attr.seekBarIncrement, com.matinvpn.client.R.attr.showSeekBarValue, com.matinvpn.client.R.attr.updatesContinuously)
    /**
     * SWITCH_PREFERENCE_COMPAT and SWITCH_PREFERENCE hold the same ten ids in the same order. They
     * are separate arrays, so a write to one does not reach the other.
     */
    @JvmField val SWITCH_PREFERENCE_COMPAT = intArrayOf(16843247, 16843248, 16843249, 16843627, 16843628, com.matinvpn.client.R.attr.disableDependentsState, com.matinvpn.client.R.attr.summaryOff, com.matinvpn.client.R.attr.summaryOn, com.matinvpn.client.R.attr.switchTextOff, com.matinvpn.client.R.attr.switchTextOn)
    @JvmField val SWITCH_PREFERENCE = intArrayOf(16843247, 16843248, 16843249, 16843627, 16843628, com.matinvpn.client.R.attr.disableDependentsState, com.matinvpn.client.R.attr.summaryOff, com.matinvpn.client.R.attr.summaryOn, com.matinvpn.client.R.attr.switchTextOff, com.matinvpn.client.R.attr.switchTextOn)
    @JvmField val APP_BAR_LAYOUT_SCROLL = intArrayOf(com.matinvpn.client.R.attr.layout_scrollEffect, com.matinvpn.client.R.attr.layout_scrollFlags, com.matinvpn.client.R.attr.layout_scrollInterpolator)
    /**
     * The same numeric id can sit at different positions in different tables. Example: 16843039 is
     * index 0 here and in SIZE_CONSTRAINTS but index 4 in CHIP, so an index only has meaning
     * within its own table.
     */
    @JvmField val BOTTOM_SHEET_BEHAVIOR = intArrayOf(16843039, 16843040, 16843840, com.matinvpn.client.R.attr.backgroundTint, com.matinvpn.client.R.attr.behavior_draggable, com.matinvpn.client.R.attr.behavior_expandedOffset, com.matinvpn.client.R.attr.behavior_fitToContents, com.matinvpn.client.R.attr.behavior_halfExpandedRatio, com.matinvpn.client.R.attr.behavior_hideable, com.matinvpn.client.R.attr.behavior_peekHeight, com.matinvpn.client.R.attr.behavior_saveFlags, com.matinvpn.client.R.attr.behavior_skipCollapsed, com.matinvpn.client.R.attr.gestureInsetBottomIgnored, com.matinvpn.client.R.attr.marginLeftSystemWindowInsets, com.matinvpn.client.R.attr.marginRightSystemWindowInsets, com.matinvpn.client.R.attr.marginTopSystemWindowInsets, com.matinvpn.client.R.attr.paddingBottomSystemWindowInsets, com.matinvpn.client.R.attr.paddingLeftSystemWindowInsets, com.matinvpn.client.R.attr.paddingRightSystemWindowInsets, com.matinvpn.client.R.attr.paddingTopSystemWindowInsets, com.matinvpn.client.R.attr.shapeAppearance, com.matinvpn.client.R.attr.shapeAppearanceOverlay)
    @JvmField val CHIP = intArrayOf(16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, com.matinvpn.client.R.attr.checkedIcon, com.matinvpn.client.R.attr.checkedIconEnabled, com.matinvpn.client.R.attr.checkedIconTint, com.matinvpn.client.R.attr.checkedIconVisible, com.matinvpn.client.R.attr.chipBackgroundColor, com.matinvpn.client.R.attr.chipCornerRadius, com.matinvpn.client.R.attr.chipEndPadding, com.matinvpn.client.R.attr.chipIcon, com.matinvpn.client.R.attr.chipIconEnabled, com.matinvpn.client.R.attr.chipIconSize, com.matinvpn.client.R.attr.chipIconTint, com.matinvpn.client.R.attr.chipIconVisible, com.matinvpn.client.R.attr.chipMinHeight, com.matinvpn.client.R.attr.chipMinTouchTargetSize, com.matinvpn.client.R.attr.chipStartPadding, com.matinvpn.client.R.attr.chipStrokeColor, com.matinvpn.client.R.attr.chipStrokeWidth, com.matinvpn.client.R.attr.chipSurfaceColor, com.matinvpn.client.R.attr.closeIcon, com.matinvpn.client.R.attr.closeIconEnabled, com.matinvpn.client.R.attr.closeIconEndPadding, com.matinvpn.client.R.attr.closeIconSize, com.matinvpn.client.R.attr.closeIconStartPadding, com.matinvpn.client.R.attr.closeIconTint, com.matinvpn.client.R.attr.closeIconVisible, com.matinvpn.client.R.attr.ensureMinTouchTargetSize, com.matinvpn.client.R.attr.hideMotionSpec, com.matinvpn.client.R.attr.iconEndPadding, com.matinvpn.client.R.attr.iconStartPadding, com.matinvpn.client.R.attr.rippleColor, com.matinvpn.client.R.attr.shapeAppearance, com.matinvpn.client.R.attr.shapeAppearanceOverlay, com.matinvpn.client.R.attr.showMotionSpec, com.matinvpn.client.R.attr.textEndPadding, com.matinvpn.client.R.attr.textStartPadding)
    @JvmField val CHIP_GROUP = intArrayOf(com.matinvpn.client.R.attr.checkedChip, com.matinvpn.client.R.attr.chipSpacing, com.matinvpn.client.R.attr.chipSpacingHorizontal, com.matinvpn.client.R.attr.chipSpacingVertical, com.matinvpn.client.R.attr.selectionRequired, com.matinvpn.client.R.attr.singleLine, com.matinvpn.client.R.attr.singleSelection)
    @JvmField val CLOCK_FACE = intArrayOf(com.matinvpn.client.R.attr.clockFaceBackgroundColor, com.matinvpn.client.R.attr.clockNumberTextColor)
    @JvmField val CLOCK_HAND = intArrayOf(com.matinvpn.client.R.attr.clockHandColor, com.matinvpn.client.R.attr.materialCircleRadius, com.matinvpn.client.R.attr.selectorSize)
    @JvmField val EXTENDED_FLOATING_ACTION_BUTTON = intArrayOf(com.matinvpn.client.R.attr.behavior_autoHide, com.matinvpn.client.R.attr.behavior_autoShrink)
    @JvmField val FLOATING_ACTION_BUTTON_BEHAVIOR = intArrayOf(com.matinvpn.client.R.attr.behavior_autoHide)
    @JvmField val FLOW_LAYOUT = intArrayOf(com.matinvpn.client.R.attr.itemSpacing, com.matinvpn.client.R.attr.lineSpacing)
    @JvmField val FOREGROUND_LAYOUT = intArrayOf(16843017, 16843264, com.matinvpn.client.R.attr.foregroundInsidePadding)
    @JvmField val MATERIAL_SPINNER = intArrayOf(16843296, com.matinvpn.client.R.attr.simpleItemLayout, com.matinvpn.client.R.attr.simpleItems)
    @JvmField val MATERIAL_BUTTON = intArrayOf(16842964, 16843191, 16843192, 16843193, 16843194, 16843237, com.matinvpn.client.R.attr.backgroundTint, com.matinvpn.client.R.attr.backgroundTintMode, com.matinvpn.client.R.attr.cornerRadius, com.matinvpn.client.R.attr.elevation, com.matinvpn.client.R.attr.icon, com.matinvpn.client.R.attr.iconGravity, com.matinvpn.client.R.attr.iconPadding, com.matinvpn.client.R.attr.iconSize, com.matinvpn.client.R.attr.iconTint, com.matinvpn.client.R.attr.iconTintMode, com.matinvpn.client.R.attr.rippleColor, com.matinvpn.client.R.attr.shapeAppearance, com.matinvpn.client.R.attr.shapeAppearanceOverlay, com.matinvpn.client.R.attr.strokeColor, com.matinvpn.client.R.attr.strokeWidth)
    @JvmField val MATERIAL_BUTTON_TOGGLE_GROUP = intArrayOf(com.matinvpn.client.R.attr.checkedButton, com.matinvpn.client.R.attr.selectionRequired, com.matinvpn.client.R.attr.singleSelection)
    @JvmField val MATERIAL_CALENDAR = intArrayOf(16843277, com.matinvpn.client.R.attr.dayInvalidStyle, com.matinvpn.client.R.attr.daySelectedStyle, com.matinvpn.client.R.attr.dayStyle, com.matinvpn.client.R.attr.dayTodayStyle, com.matinvpn.client.R.attr.nestedScrollable, com.matinvpn.client.R.attr.rangeFillColor, com.matinvpn.client.R.attr.yearSelectedStyle, com.matinvpn.client.R.attr.yearStyle, com.matinvpn.client.R.attr.yearTodayStyle)
    @JvmField val NAVIGATION_MENU_ITEM = intArrayOf(16843191, 16843192, 16843193, 16843194, com.matinvpn.client.R.attr.itemFillColor, com.matinvpn.client.R.attr.itemShapeAppearance, com.matinvpn.client.R.attr.itemShapeAppearanceOverlay, com.matinvpn.client.R.attr.itemStrokeColor, com.matinvpn.client.R.attr.itemStrokeWidth, com.matinvpn.client.R.attr.itemTextColor)
    /**
     * MATERIAL_CHECK_BOX_COLORS on the next line drops centerIfNoTextEnabled, so
     * useMaterialThemeColors is index 2 here but index 1 there.
     */
    @JvmField val MATERIAL_CHECK_BOX = intArrayOf(com.matinvpn.client.R.attr.buttonTint, com.matinvpn.client.R.attr.centerIfNoTextEnabled, com.matinvpn.client.R.attr.useMaterialThemeColors)
    @JvmField val MATERIAL_CHECK_BOX_COLORS = intArrayOf(com.matinvpn.client.R.attr.buttonTint, com.matinvpn.client.R.attr.useMaterialThemeColors)
    @JvmField val SHAPEABLE_IMAGE = intArrayOf(com.matinvpn.client.R.attr.shapeAppearance, com.matinvpn.client.R.attr.shapeAppearanceOverlay)
    /**
     * LINE_HEIGHT_TEXT and LINE_HEIGHT_TEXT_COMPAT differ only in their first numeric id;
     * lineHeight is index 2 in both.
     */
    @JvmField val LINE_HEIGHT_TEXT = intArrayOf(16843958, 16844159, com.matinvpn.client.R.attr.lineHeight)
    @JvmField val LINE_HEIGHT_TEXT_COMPAT = intArrayOf(16842804, 16844159, com.matinvpn.client.R.attr.lineHeight)
    @JvmField val MATERIAL_TOOLBAR = intArrayOf(com.matinvpn.client.R.attr.logoAdjustViewBounds, com.matinvpn.client.R.attr.logoScaleType, com.matinvpn.client.R.attr.navigationIconTint, com.matinvpn.client.R.attr.subtitleCentered, com.matinvpn.client.R.attr.titleCentered)
    @JvmField val NAVIGATION_VIEW = intArrayOf(16842931, 16842964, 16842973, 16843039, com.matinvpn.client.R.attr.bottomInsetScrimEnabled, com.matinvpn.client.R.attr.dividerInsetEnd, com.matinvpn.client.R.attr.dividerInsetStart, com.matinvpn.client.R.attr.drawerLayoutCornerSize, com.matinvpn.client.R.attr.elevation, com.matinvpn.client.R.attr.headerLayout, com.matinvpn.client.R.attr.itemBackground, com.matinvpn.client.R.attr.itemHorizontalPadding, com.matinvpn.client.R.attr.itemIconPadding, com.matinvpn.client.R.attr.itemIconSize, com.matinvpn.client.R.attr.itemIconTint, com.matinvpn.client.R.attr.itemMaxLines, com.matinvpn.client.R.attr.itemRippleColor, com.matinvpn.client.R.attr.itemShapeAppearance, com.matinvpn.client.R.attr.itemShapeAppearanceOverlay, com.matinvpn.client.R.attr.itemShapeFillColor, com.matinvpn.client.R.attr.itemShapeInsetBottom, com.matinvpn.client.R.attr.itemShapeInsetEnd, com.matinvpn.client.R.attr.itemShapeInsetStart, com.matinvpn.client.R.attr.itemShapeInsetTop, com.matinvpn.client.R.attr.itemTextAppearance, com.matinvpn.client.R.attr.itemTextColor, com.matinvpn.client.R.attr.itemVerticalPadding, com.matinvpn.client.R.attr.menu, com.matinvpn.client.R.attr.shapeAppearance, com.matinvpn.client.R.attr.shapeAppearanceOverlay, com.matinvpn.client.R.attr.subheaderColor, com.matinvpn.client.R.attr.subheaderInsetEnd, com.matinvpn.client.R.attr.subheaderInsetStart, com.matinvpn.client.R.attr.subheaderTextAppearance, com.matinvpn.client.R.attr.topInsetScrimEnabled)
    @JvmField val CIRCLE_IMAGE = intArrayOf(com.matinvpn.client.R.attr.materialCircleRadius)
    @JvmField val INSET_FOREGROUND = intArrayOf(com.matinvpn.client.R.attr.insetForeground)
    @JvmField val OVERLAP_TOP_BEHAVIOR = intArrayOf(com.matinvpn.client.R.attr.behavior_overlapTop)
    @JvmField val SHAPE_CORNERS = intArrayOf(com.matinvpn.client.R.attr.cornerFamily, com.matinvpn.client.R.attr.cornerFamilyBottomLeft, com.matinvpn.client.R.attr.cornerFamilyBottomRight, com.matinvpn.client.R.attr.cornerFamilyTopLeft, com.matinvpn.client.R.attr.cornerFamilyTopRight, com.matinvpn.client.R.attr.cornerSize, com.matinvpn.client.R.attr.cornerSizeBottomLeft, com.matinvpn.client.R.attr.cornerSizeBottomRight, com.matinvpn.client.R.attr.cornerSizeTopLeft, com.matinvpn.client.R.attr.cornerSizeTopRight)
    @JvmField val SNACKBAR = intArrayOf(16843039, com.matinvpn.client.R.attr.actionTextColorAlpha, com.matinvpn.client.R.attr.animationMode, com.matinvpn.client.R.attr.backgroundOverlayColorAlpha, com.matinvpn.client.R.attr.backgroundTint, com.matinvpn.client.R.attr.backgroundTintMode, com.matinvpn.client.R.attr.elevation, com.matinvpn.client.R.attr.maxActionInlineWidth)
    /**
     * Twelve numeric ids come first, so fontFamily is index 12 and textLocale is index 15.
     */
    @JvmField val TEXT_APPEARANCE = intArrayOf(16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, com.matinvpn.client.R.attr.fontFamily, com.matinvpn.client.R.attr.fontVariationSettings, com.matinvpn.client.R.attr.textAllCaps, com.matinvpn.client.R.attr.textLocale)
    @JvmField val TEXT_INPUT_LAYOUT_FOCUS = intArrayOf(com.matinvpn.client.R.attr.textInputLayoutFocusedRectEnabled)
    @JvmField val TEXT_INPUT_LAYOUT = intArrayOf(16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, com.matinvpn.client.R.attr.boxBackgroundColor, com.matinvpn.client.R.attr.boxBackgroundMode, com.matinvpn.client.R.attr.boxCollapsedPaddingTop, com.matinvpn.client.R.attr.boxCornerRadiusBottomEnd, com.matinvpn.client.R.attr.boxCornerRadiusBottomStart, com.matinvpn.client.R.attr.boxCornerRadiusTopEnd, com.matinvpn.client.R.attr.boxCornerRadiusTopStart, com.matinvpn.client.R.attr.boxStrokeColor, com.matinvpn.client.R.attr.boxStrokeErrorColor, com.matinvpn.client.R.attr.boxStrokeWidth, com.matinvpn.client.R.attr.boxStrokeWidthFocused, com.matinvpn.client.R.attr.counterEnabled, com.matinvpn.client.R.attr.counterMaxLength, com.matinvpn.client.R.attr.counterOverflowTextAppearance, com.matinvpn.client.R.attr.counterOverflowTextColor, com.matinvpn.client.R.attr.counterTextAppearance, com.matinvpn.client.R.attr.counterTextColor, com.matinvpn.client.R.attr.endIconCheckable, com.matinvpn.client.R.attr.endIconContentDescription, com.matinvpn.client.R.attr.endIconDrawable, com.matinvpn.client.R.attr.endIconMode, com.matinvpn.client.R.attr.endIconTint, com.matinvpn.client.R.attr.endIconTintMode, com.matinvpn.client.R.attr.errorContentDescription, com.matinvpn.client.R.attr.errorEnabled, com.matinvpn.client.R.attr.errorIconDrawable, com.matinvpn.client.R.attr.errorIconTint, com.matinvpn.client.R.attr.errorIconTintMode, com.matinvpn.client.R.attr.errorTextAppearance, com.matinvpn.client.R.attr.errorTextColor, com.matinvpn.client.R.attr.expandedHintEnabled, com.matinvpn.client.R.attr.helperText, com.matinvpn.client.R.attr.helperTextEnabled, com.matinvpn.client.R.attr.helperTextTextAppearance, com.matinvpn.client.R.attr.helperTextTextColor, com.matinvpn.client.R.attr.hintAnimationEnabled, com.matinvpn.client.R.attr.hintEnabled, com.matinvpn.client.R.attr.hintTextAppearance, com.matinvpn.client.R.attr.hintTextColor, com.matinvpn.client.R.attr.passwordToggleContentDescription, com.matinvpn.client.R.attr.passwordToggleDrawable, com.matinvpn.client.R.attr.passwordToggleEnabled, com.matinvpn.client.R.attr.passwordToggleTint, com.matinvpn.client.R.attr.passwordToggleTintMode, com.matinvpn.client.R.attr.placeholderText, com.matinvpn.client.R.attr.placeholderTextAppearance, com.matinvpn.client.R.attr.placeholderTextColor, com.matinvpn.client.R.attr.prefixText, com.matinvpn.client.R.attr.prefixTextAppearance, com.matinvpn.client.R.attr.prefixTextColor, com.matinvpn.client.R.attr.shapeAppearance, com.matinvpn.client.R.attr.shapeAppearanceOverlay, com.matinvpn.client.R.attr.startIconCheckable, com.matinvpn.client.R.attr.startIconContentDescription, com.matinvpn.client.R.attr.startIconDrawable, com.matinvpn.client.R.attr.startIconTint, com.matinvpn.client.R.attr.startIconTintMode, com.matinvpn.client.R.attr.suffixText, com.matinvpn.client.R.attr.suffixTextAppearance, com.matinvpn.client.R.attr.suffixTextColor)
    @JvmField val THEME_ENFORCEMENT = intArrayOf(16842804, com.matinvpn.client.R.attr.enforceMaterialTheme, com.matinvpn.client.R.attr.enforceTextAppearance)
    /**
     * ELEVATION holds a single entry at index 0, while the same elevation reference sits at other
     * indices in MATERIAL_BUTTON, NAVIGATION_VIEW and SNACKBAR.
     */
    @JvmField val ELEVATION = intArrayOf(com.matinvpn.client.R.attr.elevation)
}
