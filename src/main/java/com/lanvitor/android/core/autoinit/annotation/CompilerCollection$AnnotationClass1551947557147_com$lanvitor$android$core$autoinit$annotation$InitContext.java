/*
 * Supplies a runtime instance of the member-less InitContext annotation through newAnnotation.
 */
package com.lanvitor.android.core.autoinit.annotation;

public class CompilerCollection$AnnotationClass1551947557147_com$lanvitor$android$core$autoinit$annotation$InitContext {

    /**
     * Returns a new instance on each call. All instances equal one another and any other
     * InitContext.
     */
    public static InitContextAnnotation newAnnotation() {
        return new InitContextAnnotation();
    }

    /**
     * Has no members, so it equals any InitContext and its hash code is 0, as for a real annotation.
     */
    public static class InitContextAnnotation implements com.lanvitor.android.core.autoinit.annotation.InitContext {

        InitContextAnnotation() {
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof com.lanvitor.android.core.autoinit.annotation.InitContext;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public java.lang.Class<? extends java.lang.annotation.Annotation> annotationType() {
            // Reports InitContext itself, so code that checks annotationType treats this object as
            // that annotation.
            return com.lanvitor.android.core.autoinit.annotation.InitContext.class;
        }
    }
}
