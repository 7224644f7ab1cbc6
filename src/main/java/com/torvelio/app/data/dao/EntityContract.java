/*
 * Empty interface; implementing it adds no methods to a class.
 */
package com.torvelio.app.data.dao;

public interface EntityContract {}
