/*
 * Wraps a User with a selected flag set through setSelected; nothing is parsed from JSON and
 * selected starts false.
 */
package com.pelnelix.learning.entity;

import java.io.Serializable;

/**
 * 可选择用户
 */
public final class SelectableUser implements Serializable {
    // 用户
    private User user;
    // 是否被选择
    private boolean selected;

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
