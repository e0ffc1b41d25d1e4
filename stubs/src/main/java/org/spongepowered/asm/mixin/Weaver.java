// Stand-in for Mixin's class transformer, on ASM, doing what Mixin does for these mods' mixins: every
// non-constructor method of a mixin is copied into its target, replacing one with the same name and
// descriptor, with the mixin's own name read as the target's; an @Inject method is called at HEAD or
// before each return (RETURN) of the target method it names, with that method's arguments and a new
// callback info; at HEAD, when cancellable and cancelled, the target method returns at once.
package org.spongepowered.asm.mixin;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.injection.Inject;

public final class Weaver {
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String[] BOXES = {null, "java/lang/Boolean", "java/lang/Character", "java/lang/Byte",
            "java/lang/Short", "java/lang/Integer", "java/lang/Float", "java/lang/Long", "java/lang/Double"};

    private Weaver() {
    }

    /**
     * The internal names of the classes that the mixin's @Mixin names.
     */
    @SuppressWarnings("unchecked")
    public static List<String> targets(byte[] mixin) {
        List<String> targets = new ArrayList<>();
        AnnotationNode annotation = annotation(read(mixin).invisibleAnnotations, Mixin.class);
        if (annotation != null) {
            ((List<Type>) value(annotation, "value")).forEach(type -> targets.add(type.getInternalName()));
        }
        return targets;
    }

    public static byte[] weave(byte[] target, List<byte[]> mixins) {
        ClassNode node = read(target);
        for (byte[] bytes : mixins) {
            ClassNode mixin = read(bytes);
            for (MethodNode method : mixin.methods) {
                if (method.name.startsWith("<")) {
                    continue;
                }
                retarget(method, mixin.name, node.name);
                node.methods.removeIf(old -> old.name.equals(method.name) && old.desc.equals(method.desc));
                node.methods.add(method);
                AnnotationNode inject = annotation(method.invisibleAnnotations, Inject.class);
                if (inject != null) {
                    inject(node, method, inject);
                }
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.EXPAND_FRAMES);
        return node;
    }

    private static void retarget(MethodNode method, String mixin, String target) {
        method.localVariables = null;
        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof MethodInsnNode call && call.owner.equals(mixin)) {
                call.owner = target;
            } else if (insn instanceof FieldInsnNode field && field.owner.equals(mixin)) {
                field.owner = target;
            } else if (insn instanceof TypeInsnNode type && type.desc.equals(mixin)) {
                type.desc = target;
            } else if (insn instanceof FrameNode frame) {
                frame.local.replaceAll(entry -> mixin.equals(entry) ? target : entry);
                frame.stack.replaceAll(entry -> mixin.equals(entry) ? target : entry);
            }
        }
    }

    private static void inject(ClassNode target, MethodNode handler, AnnotationNode inject) {
        String name = (String) value(inject, "method");
        MethodNode method = target.methods.stream().filter(candidate -> candidate.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalStateException(handler.name + ": no method " + name + " in " + target.name));
        Type[] handlerArguments = Type.getArgumentTypes(handler.desc);
        String info = handlerArguments[handlerArguments.length - 1].getInternalName();
        // Any @At value other than HEAD is treated as RETURN here, whereas Mixin also offers
        // injection points such as TAIL and INVOKE.
        if ("HEAD".equals(value((AnnotationNode) value(inject, "at"), "value"))) {
            InsnList code = call(target, method, handler, info);
            // Cancellation is honoured only at HEAD; at RETURN, Mixin also lets a cancellable
            // handler replace the value the method returns.
            if (Boolean.TRUE.equals(value(inject, "cancellable"))) {
                code.add(returnIfCancelled(target, method, info));
            }
            method.instructions.insert(code);
            return;
        }
        for (AbstractInsnNode insn : method.instructions.toArray()) {
            if (insn.getOpcode() >= Opcodes.IRETURN && insn.getOpcode() <= Opcodes.RETURN) {
                // The info built here at RETURN is new and empty, so getReturnValue gives null,
                // whereas Mixin hands the handler the value about to be returned.
                method.instructions.insertBefore(insn, call(target, method, handler, info));
            }
        }
    }

    /**
     * Calls the handler with the method's arguments and a new callback info, which is also kept in
     * a local of its own past the method's locals.
     */
    private static InsnList call(ClassNode target, MethodNode method, MethodNode handler, String info) {
        InsnList code = new InsnList();
        // This always loads this and calls the handler with INVOKESPECIAL, so static target
        // methods and static handlers are not supported, unlike in Mixin.
        code.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int local = 1;
        // Every argument of the target is passed, so the handler must take all of them before the
        // info; Mixin also accepts a handler that takes only the info.
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(argument.getOpcode(Opcodes.ILOAD), local));
            local += argument.getSize();
        }
        code.add(new TypeInsnNode(Opcodes.NEW, info));
        code.add(new InsnNode(Opcodes.DUP));
        code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, info, "<init>", "()V"));
        code.add(new InsnNode(Opcodes.DUP));
        code.add(new VarInsnNode(Opcodes.ASTORE, method.maxLocals));
        code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, target.name, handler.name, handler.desc));
        return code;
    }

    /**
     * Returns from the method when the callback was cancelled, with the callback's return value if
     * the method has one; the frame after it holds the method's arguments, as at its start.
     */
    private static InsnList returnIfCancelled(ClassNode target, MethodNode method, String info) {
        InsnList code = new InsnList();
        LabelNode proceed = new LabelNode();
        code.add(new VarInsnNode(Opcodes.ALOAD, method.maxLocals));
        code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CALLBACK_INFO, "isCancelled", "()Z"));
        code.add(new JumpInsnNode(Opcodes.IFEQ, proceed));
        Type result = Type.getReturnType(method.desc);
        if (result.getSort() != Type.VOID) {
            code.add(new VarInsnNode(Opcodes.ALOAD, method.maxLocals));
            code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, info, "getReturnValue", "()Ljava/lang/Object;"));
            String box = result.getSort() < Type.ARRAY ? BOXES[result.getSort()] : result.getInternalName();
            code.add(new TypeInsnNode(Opcodes.CHECKCAST, box));
            if (result.getSort() < Type.ARRAY) {
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, box, result.getClassName() + "Value", "()" + result.getDescriptor()));
            }
        }
        code.add(new InsnNode(result.getOpcode(Opcodes.IRETURN)));
        code.add(proceed);
        List<Object> locals = new ArrayList<>(List.of(target.name));
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            locals.add(switch (argument.getSort()) {
                case Type.BOOLEAN, Type.CHAR, Type.BYTE, Type.SHORT, Type.INT -> Opcodes.INTEGER;
                case Type.FLOAT -> Opcodes.FLOAT;
                case Type.LONG -> Opcodes.LONG;
                case Type.DOUBLE -> Opcodes.DOUBLE;
                default -> argument.getInternalName();
            });
        }
        code.add(new FrameNode(Opcodes.F_NEW, locals.size(), locals.toArray(), 0, new Object[0]));
        // keeps the method's own first frame, if it has one, off this frame's offset
        code.add(new InsnNode(Opcodes.NOP));
        return code;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, Class<?> type) {
        if (annotations != null) {
            for (AnnotationNode annotation : annotations) {
                if (annotation.desc.equals(Type.getDescriptor(type))) {
                    return annotation;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (key.equals(annotation.values.get(i))) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
