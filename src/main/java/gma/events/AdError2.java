package gma.events;

/** An ad error: the domain it comes from, its code and its description. */
public interface AdError2 {
    String getDomain();

    int getCode();

    String getDescription();
}
