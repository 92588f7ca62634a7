/*
 * Contract for presenters: a single start() call that begins a presenter's work.
 */
package com.garvenix.client.core;

public interface BasePresenter {

    void start();

}
