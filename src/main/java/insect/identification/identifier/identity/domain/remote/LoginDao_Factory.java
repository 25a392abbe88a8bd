package insect.identification.identifier.identity.domain.remote;

import dagger.internal.Factory;

/**
 * A factory for creating {@link LoginDao} instances.
 *
 * <p>This single-instance enum implements the {@link Factory} interface to conform to the factory
 * pattern used within the application.
 */
public enum LoginDao_Factory implements Factory<LoginDao> {
  /**
   * The factory keeps no fields, so one enum constant can be shared by all callers that need a
   * LoginDao.
   */
  INSTANCE;

  /**
   * Returns a new instance of {@link LoginDao}.
   *
   * <p>This method is overridden from the {@link Factory} interface and is used by the dependency
   * injection framework to obtain a new instance of {@link LoginDao}.
   *
   * @return a new instance of {@link LoginDao}
   */
  @Override
  public LoginDao get() {
    return new LoginDao();
  }

  /**
   * Returns an instance of {@link Factory} that can create {@link LoginDao} instances.
   *
   * <p>This method returns the single {@link LoginDao_Factory} enum constant as a
   * {@link Factory} instance, which is used by the dependency injection framework to obtain
   * instances of {@link LoginDao}.
   *
   * @return an instance of {@link Factory} that can create {@link LoginDao} instances
   */
  public static Factory<LoginDao> create() {
    // Every call returns the same factory object. Only get() produces a new LoginDao each time.
    return INSTANCE;
  }
}
