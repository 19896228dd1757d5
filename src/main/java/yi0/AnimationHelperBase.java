package yi0;

/** The last part class of the AnimationHelper facade; holds no members. */
public class AnimationHelperBase {
}
