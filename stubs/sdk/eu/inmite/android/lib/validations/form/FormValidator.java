// Stand-in for android-validation-komensky (eu.inmite.android.lib.validations), written for this project.
package eu.inmite.android.lib.validations.form;

import android.text.TextUtils;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.IValidationCallback;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Checks the text views held in the annotated fields of a target (an activity). Every rule of
 * every field is checked in the order of its order attribute; the first rule that fails is handed
 * to the callback and ends the check.
 */
public class FormValidator {

    private FormValidator() {
    }

    public static boolean validate(Object target, IValidationCallback callback) {
        List<Rule> rules = new ArrayList<>();
        for (Class<?> type = target.getClass(); type != null && !isPlatformClass(type);
                type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                for (Annotation annotation : field.getDeclaredAnnotations()) {
                    Rule rule = Rule.of(field, annotation);
                    if (rule != null) {
                        rules.add(rule);
                    }
                }
            }
        }
        // A stable sort: rules with the same order stay in declaration order.
        Collections.sort(rules, new Comparator<Rule>() {
            @Override
            public int compare(Rule lhs, Rule rhs) {
                return lhs.order < rhs.order ? -1 : (lhs.order == rhs.order ? 0 : 1);
            }
        });

        for (Rule rule : rules) {
            TextView view = rule.viewOf(target);
            if (view == null) {
                continue;
            }
            if (!rule.passes(view.getText() == null ? "" : view.getText().toString())) {
                String message = view.getContext().getString(rule.messageId);
                if (callback != null) {
                    callback.validationComplete(false, view, message);
                }
                return false;
            }
        }
        if (callback != null) {
            callback.validationComplete(true, null, null);
        }
        return true;
    }

    private static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    private static class Rule {
        final Field field;
        final Annotation annotation;
        final int messageId;
        final int order;

        private Rule(Field field, Annotation annotation, int messageId, int order) {
            this.field = field;
            this.annotation = annotation;
            this.messageId = messageId;
            this.order = order;
        }

        static Rule of(Field field, Annotation annotation) {
            if (annotation instanceof NotEmpty) {
                NotEmpty a = (NotEmpty) annotation;
                return new Rule(field, a, a.messageId(), a.order());
            } else if (annotation instanceof RegExp) {
                RegExp a = (RegExp) annotation;
                return new Rule(field, a, a.messageId(), a.order());
            } else if (annotation instanceof MaxLength) {
                MaxLength a = (MaxLength) annotation;
                return new Rule(field, a, a.messageId(), a.order());
            }
            return null;
        }

        TextView viewOf(Object target) {
            try {
                field.setAccessible(true);
                Object value = field.get(target);
                return value instanceof TextView ? (TextView) value : null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot read field " + field.getName(), e);
            }
        }

        boolean passes(String text) {
            if (annotation instanceof NotEmpty) {
                return !TextUtils.isEmpty(text);
            } else if (annotation instanceof RegExp) {
                return text.matches(((RegExp) annotation).value());
            } else {
                return text.length() <= ((MaxLength) annotation).value();
            }
        }
    }
}
