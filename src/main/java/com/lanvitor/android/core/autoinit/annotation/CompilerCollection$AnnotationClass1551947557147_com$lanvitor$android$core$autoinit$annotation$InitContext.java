package com.lanvitor.android.core.autoinit.annotation;

public class CompilerCollection$AnnotationClass1551947557147_com$lanvitor$android$core$autoinit$annotation$InitContext {

    public static InitContextAnnotation newAnnotation() {
        return new InitContextAnnotation();
    }

    /**
     * Has no members. equals and hashCode are left as Object's, so two instances are equal only if
     * they are the same object.
     */
    public static class InitContextAnnotation implements com.lanvitor.android.core.autoinit.annotation.InitContext {

        InitContextAnnotation() {
        }

        @Override
        public java.lang.Class<? extends java.lang.annotation.Annotation> annotationType() {
            return com.lanvitor.android.core.autoinit.annotation.InitContext.class;
        }
    }
}
