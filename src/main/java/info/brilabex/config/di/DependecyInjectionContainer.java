package info.brilabex.config.di;

/**
 * Light weight dependency injection container
 */
public interface DependecyInjectionContainer {


}
