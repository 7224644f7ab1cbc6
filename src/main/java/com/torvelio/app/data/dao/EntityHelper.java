/*
 * Abstract class with no members, so subclasses gain nothing from it.
 */
package com.torvelio.app.data.dao;

public abstract class EntityHelper {}
