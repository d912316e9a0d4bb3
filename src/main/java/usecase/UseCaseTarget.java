package usecase;

/** The use case that configs are stamped with as their target. */
public class UseCaseTarget {
}
