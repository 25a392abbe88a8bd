package insect.identification.identifier.identity.domain.mappers;

import dagger.internal.Factory;

/**
 * A factory for creating {@link ItemsMapper} instances.
 *
 * <p>This single-instance enum implements the {@link Factory} interface to conform to the factory
 * pattern used within the application.
 */
public enum ItemsMapper_Factory implements Factory<ItemsMapper> {
  /**
   * The factory holds no state, so this single constant can be shared by every place that needs an
   * ItemsMapper.
   */
  INSTANCE;

  /**
   * Returns a new instance of {@link ItemsMapper}.
   *
   * <p>This method is overridden from the {@link Factory} interface and is used by the dependency
   * injection framework to obtain a new instance of {@link ItemsMapper}.
   *
   * @return a new instance of {@link ItemsMapper}
   */
  @Override
  public ItemsMapper get() {
    return new ItemsMapper();
  }

  /**
   * Returns an instance of {@link Factory} for creating {@link ItemsMapper} instances.
   *
   * <p>This method returns the single {@link ItemsMapper_Factory} enum constant as a
   * {@link Factory} that can create {@link ItemsMapper} instances.
   *
   * @return an instance of {@link Factory} for creating {@link ItemsMapper} instances
   */
  public static Factory<ItemsMapper> create() {
    // Repeated calls return the same factory object. Each get() still builds a separate mapper.
    return INSTANCE;
  }
}
