package o6;

/** Stand-in for the ads consent platform (an ad service, not served here): a form error. */
public class e_2 {
}
