/*
 * Empty class declaring no fields or methods.
 */
package info.brilabex.config.di;

public class DefaultContainer {
}
