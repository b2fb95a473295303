package chinatelecom.mwallet.open.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Root element of a bean; inherited, so every request bean on BaseBeanReq is written under "tsm".
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlRootTag {
	String tag();

	String[] attrs() default {};
}
