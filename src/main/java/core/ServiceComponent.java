/*
 * A platform Component type that adds no members of its own.
 */
package core;

import app.core.Component;

public interface ServiceComponent extends Component {
}
