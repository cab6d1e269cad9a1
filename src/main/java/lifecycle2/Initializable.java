/*
 * Declares a single no-argument initialize step for implementers.
 */
package lifecycle2;

public interface Initializable {

    void initialize();

}
