package com.torvelio.app.ui.widget.pet;

/**
 * 宠物组件基类
 */
public abstract class PetWidgetBase {
}
