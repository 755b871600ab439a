package basic.bean;

import java.io.Serializable;

/**
 * Base of the app's beans and events. Serializable, so beans can travel in Intent extras.
 */
public class BaseBean implements Serializable {
}
