/*
 * Stand-in for ActiveAndroid's Application (see com.activeandroid.ActiveAndroid).
 */
package com.activeandroid.app;

/**
 * Unlike ActiveAndroid's Application, this one sets up no database when it starts.
 */
public class Application extends android.app.Application {
}
