// Stand-in for TakePhoto 4.0.3's InvokeListener (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
