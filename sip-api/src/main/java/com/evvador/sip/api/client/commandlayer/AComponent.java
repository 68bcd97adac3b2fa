package com.evvador.sip.api.client.commandlayer;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mark a class as InnerComponent (service, scheduler etc).
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface AComponent {

}
