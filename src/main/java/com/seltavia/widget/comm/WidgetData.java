/*
 * Holds one module's name, type string, attribute list and info for a multi-type list adapter, and
 * turns the type string into the adapter's item view type. The no-argument constructor goes
 * through the bitmask constructor, which swaps in defaults for the masked arguments. Only info can
 * change after construction.
 */
package com.seltavia.widget.comm;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.widget.WidgetConstants;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * @对应模块数据实体类
 */
public final class WidgetData implements MultiItemEntity {
    private final String moduleName;
    private final String moduleType;
    private final List<AttributeBean> attributes;
    private ModuleInfoBean info;

    /**
     * @简述 可不传
     */
    public WidgetData() {
        // Mask 15 is binary 1111, so every default applies: empty name and type, a new empty
        // ArrayList and null info.
        this(null, null, null, null, 15, null);
    }

    public WidgetData(String moduleName, String moduleType, List<AttributeBean> attributes, ModuleInfoBean info) {
        this.moduleName = moduleName;
        this.moduleType = moduleType;
        this.attributes = attributes;
        this.info = info;
    }

    public final List<AttributeBean> getAttributes() {
        return attributes;
    }

    public final ModuleInfoBean getInfo() {
        return info;
    }

    @Override
    public int getItemType() {
        // A null or empty type gives -1. Any other type is looked up through the WidgetConstants
        // singleton.
        return TextUtils.isEmpty(moduleType) ? -1 : WidgetConstants.Companion.getInstance().getModuleId(moduleType);
    }

    public final String getModuleName() {
        return moduleName;
    }

    public final void setInfo(ModuleInfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Gives Object's class-name-and-hash form, not the field values.
        return super.toString();
    }

    public WidgetData(String moduleName, String moduleType, List<AttributeBean> attributes, ModuleInfoBean info, int i, DefaultConstructorMarker marker) {
        // Each bit of i replaces one argument with its default: 1 is name, 2 is type, 4 is
        // attributes and 8 is info. For example, i = 4 keeps the given name, type and info but
        // uses a new empty list.
        this((i & 1) != 0 ? "" : moduleName, (i & 2) != 0 ? "" : moduleType, (i & 4) != 0 ? new ArrayList() : attributes, (i & 8) != 0 ? null : info);
    }
}
