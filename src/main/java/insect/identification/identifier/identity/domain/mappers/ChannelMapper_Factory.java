package insect.identification.identifier.identity.domain.mappers;

import dagger.internal.Factory;

/**
 * A factory for creating {@link ChannelMapper} instances.
 *
 * <p>This single-instance enum implements the {@link Factory} interface to conform to the factory
 * pattern used within the application.
 */
public enum ChannelMapper_Factory implements Factory<ChannelMapper> {
  /**
   * The factory holds no state, so this one shared constant can serve every place that asks for a
   * ChannelMapper.
   */
  INSTANCE;

  /**
   * Returns a new instance of {@link ChannelMapper}.
   *
   * <p>This method is overridden from the {@link Factory} interface and is used by the dependency
   * injection framework to obtain a new instance of {@link ChannelMapper}.
   *
   * @return a new instance of {@link ChannelMapper}
   */
  @Override
  public ChannelMapper get() {
    return new ChannelMapper();
  }

  /**
   * Returns an instance of {@link Factory} that can create {@link ChannelMapper} instances.
   *
   * <p>This method returns the single {@link ChannelMapper_Factory} enum constant as a
   * {@link Factory} instance, which is used by the dependency injection framework to obtain
   * instances of {@link ChannelMapper}.
   *
   * @return an instance of {@link Factory} that can create {@link ChannelMapper} instances
   */
  public static Factory<ChannelMapper> create() {
    // Every call hands back the same constant. Only the mappers made by get() are distinct
    // objects.
    return INSTANCE;
  }
}
