/*
 * Stand-in for EasyPermissions 1.x's AfterPermissionGranted. The served
 * pub.devrel:easypermissions:3.0.0 is built on androidx (its PermissionCallbacks extends
 * androidx.core's callback and it calls androidx ContextCompat/Fragment), which would bring the
 * androidx AARs and their resources next to the support library; see EasyPermissions.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 该请求码的权限全部授予后调用被注解的无参方法 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
