/*
 * Declares the call through which the component returned by generatedComponent() injects a
 * ProgrammaticActivity.
 */
package com.melmerio.programmatic.ui;

public interface ProgrammaticActivityInjector {
    void injectActivity(ProgrammaticActivity programmaticActivity);
}
