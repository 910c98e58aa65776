/*
 * Supplies a runtime instance of the InitAuto annotation built from plain values. newAnnotation
 * passes the five values to InitAutoAnnotation, which stores them and returns them through the
 * annotation's accessors. equals and hashCode follow the java.lang.annotation.Annotation rules, so
 * an instance compares equal to any InitAuto carrying the same values.
 */
package com.lanvitor.android.core.autoinit.annotation;

public class CompilerCollection$AnnotationClass1551947557147_com$lanvitor$android$core$autoinit$annotation$InitAuto {

    /**
     * The arguments are in constructor order, and the when argument becomes the timing field.
     */
    public static InitAutoAnnotation newAnnotation(
            java.lang.String name,
            java.lang.String[] includes,
            java.lang.String[] depend,
            java.lang.String description,
            com.lanvitor.android.core.autoinit.annotation.AutoInitTiming when
    ) {
        return new InitAutoAnnotation(
                name,
                includes,
                depend,
                description,
                when
        );
    }

    public static class InitAutoAnnotation implements com.lanvitor.android.core.autoinit.annotation.InitAuto {

        private java.lang.String name;
        private java.lang.String[] includes;
        private java.lang.String[] depend;
        private java.lang.String description;
        /**
         * Holds the annotation's when member; hashCode mixes it in under the name "when".
         */
        private com.lanvitor.android.core.autoinit.annotation.AutoInitTiming timing;

        InitAutoAnnotation(java.lang.String name, java.lang.String[] includes, java.lang.String[] depend, java.lang.String description, com.lanvitor.android.core.autoinit.annotation.AutoInitTiming timing) {
            this.name = name;
            this.includes = includes;
            this.depend = depend;
            this.description = description;
            this.timing = timing;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Accepts any implementation of InitAuto, not only this class, and reads the other
            // side through its accessors.
            if (!(obj instanceof com.lanvitor.android.core.autoinit.annotation.InitAuto)) {
                return false;
            }
            com.lanvitor.android.core.autoinit.annotation.InitAuto other = (com.lanvitor.android.core.autoinit.annotation.InitAuto) obj;
            // Arrays are compared element by element, while timing is compared by reference with
            // ==.
            return com.lanvitor.android.annotation.core.internal.$Annotation$Util.objectEquals(name, other.name())
                    && java.util.Arrays.equals(includes, other.includes())
                    && java.util.Arrays.equals(depend, other.depend())
                    && com.lanvitor.android.annotation.core.internal.$Annotation$Util.objectEquals(description, other.description())
                    && timing == other.when();
        }

        @Override
        public int hashCode() {
            // As java.lang.annotation.Annotation defines it: the sum over the members of 127 times
            // the member name's hash, xor the value's hash; the arrays are hashed by content.
            int result = ((127 * "name".hashCode()) ^ java.util.Objects.hashCode(name))
                    + ((127 * "includes".hashCode()) ^ java.util.Arrays.hashCode(includes))
                    + ((127 * "depend".hashCode()) ^ java.util.Arrays.hashCode(depend))
                    + ((127 * "description".hashCode()) ^ java.util.Objects.hashCode(description))
                    + ((127 * "when".hashCode()) ^ java.util.Objects.hashCode(timing));

            // With every member null, each Objects.hashCode or Arrays.hashCode term is 0, so the
            // result is the sum of the five 127 × name-hash products.
            return result;
        }

        @Override
        public java.lang.Class<? extends java.lang.annotation.Annotation> annotationType() {
            // Reports InitAuto as the type, so code that checks annotationType treats this object
            // as that annotation.
            return com.lanvitor.android.core.autoinit.annotation.InitAuto.class;
        }

        @java.lang.Override
        public java.lang.String name() {
            return this.name;
        }

        @java.lang.Override
        public java.lang.String[] includes() {
            // Returns a clone, so a caller that modifies the returned array leaves this instance
            // unchanged; depend does the same.
            return this.includes.clone();
        }

        @java.lang.Override
        public java.lang.String[] depend() {
            return this.depend.clone();
        }

        @java.lang.Override
        public java.lang.String description() {
            return this.description;
        }

        @java.lang.Override
        public com.lanvitor.android.core.autoinit.annotation.AutoInitTiming when() {
            return this.timing;
        }
    }
}
