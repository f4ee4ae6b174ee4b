/*
 * Immutable value for one runtime permission result: its name, whether it was granted, and whether
 * the rationale should be shown. Equality and hash use all three fields, so two results for the
 * same name with different grant state are distinct.
 */
package com.umeng.novel.pro;

public class Permission {
   
    public final String name;
    
    public final boolean granted;
    
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && Permission.class == other.getClass()) {
            Permission permission = (Permission)other;
            if(this.granted != permission.granted) {
                return false;
            } else if(this.shouldShowRequestPermissionRationale != permission.shouldShowRequestPermissionRationale) {
                return false;
            } else {
                // name is dereferenced here and in hashCode, so it must not be null.
                return this.name.equals(permission.name);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.name.hashCode();
        // Booleans fold in as 1 or 0 with the multiplier 31; for example, granted with no
        // rationale gives 31*(31*h+1)+0, where h is the name's hash.
        result = 31 * result + (this.granted?1:0);
        result = 31 * result + (this.shouldShowRequestPermissionRationale?1:0);
        return result;
    }

    public String toString() {
        return "Permission{name=\'" + this.name + '\'' + ", granted=" + this.granted + ", shouldShowRequestPermissionRationale=" + this.shouldShowRequestPermissionRationale + '}';
    }
}
