/*
 * Supplies a runtime instance of the InitParam annotation holding one string. newAnnotation wraps
 * the value and value() returns it. equals and hashCode match any InitParam that has the same
 * value, following the java.lang.annotation.Annotation rules.
 */
package com.lanvitor.android.core.autoinit.annotation;

public class CompilerCollection$AnnotationClass1551947557147_com$lanvitor$android$core$autoinit$annotation$InitParam {

    public static InitParamAnnotation newAnnotation(java.lang.String value) {
        return new InitParamAnnotation(
                value
        );
    }

    public static class InitParamAnnotation implements com.lanvitor.android.core.autoinit.annotation.InitParam {

        /**
         * Stored as given. A null value is accepted, and hashCode handles it through
         * Objects.hashCode.
         */
        private String value;

        InitParamAnnotation(java.lang.String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof com.lanvitor.android.core.autoinit.annotation.InitParam)) {
                return false;
            }
            com.lanvitor.android.core.autoinit.annotation.InitParam other = (com.lanvitor.android.core.autoinit.annotation.InitParam) obj;
            // Only the value member is compared, through $Annotation$Util.objectEquals, against
            // any InitParam implementation.
            return com.lanvitor.android.annotation.core.internal.$Annotation$Util.objectEquals(value, other.value());
        }

        @Override
        public int hashCode() {
            // As java.lang.annotation.Annotation defines it: 127 times the member name's hash, xor
            // the value's hash.
            int result = (127 * "value".hashCode()) ^ java.util.Objects.hashCode(value);

            // With a null value, Objects.hashCode returns 0, so XOR leaves the result equal to 127
            // × "value".hashCode().
            return result;
        }

        @Override
        public java.lang.Class<? extends java.lang.annotation.Annotation> annotationType() {
            return com.lanvitor.android.core.autoinit.annotation.InitParam.class;
        }

        @java.lang.Override
        public java.lang.String value() {
            // Returns the stored string unchanged, including null.
            return this.value;
        }

    }
}
