/*
 * The stub server's in-memory state: plain classes filled by Gson from the seed file
 * (stubs/server/seed.json). Each started StubServer loads its own copy, so state never leaks
 * between instances.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class Seed {
    private Seed() {
    }

    static Data load(String file) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            Data d = new Gson().fromJson(in, Data.class);
            if (d == null || d.users == null) throw new IOException("seed file has no users: " + file);
            if (d.modules == null) d.modules = new ArrayList<>();
            if (d.invoices == null) d.invoices = new ArrayList<>();
            if (d.form_fill_ups == null) d.form_fill_ups = new ArrayList<>();
            if (d.recharge_instructions == null) d.recharge_instructions = new ArrayList<>();
            if (d.qr_payments == null) d.qr_payments = new ArrayList<>();
            for (User u : d.users) {
                if (u.wallet == null) throw new IOException("user without wallet: " + u.username);
                if (u.wallet.deposit == null) u.wallet.deposit = BigDecimal.ZERO;
                if (u.wallet.expense == null) u.wallet.expense = BigDecimal.ZERO;
            }
            return d;
        }
    }

    static final class Data {
        List<User> users;
        List<Section> modules;
        List<Invoice> invoices;
        List<FormFillUp> form_fill_ups;
        List<Instruction> recharge_instructions;
        List<QrPayment> qr_payments;
    }

    static final class User {
        int id;
        String username, password, type, name, email, mobile, photo, status;
        Wallet wallet;
        Academic academic; // null for a non-student
        transient String resetCode;
    }

    static final class Wallet {
        String wallet_id;
        BigDecimal deposit, expense;

        BigDecimal balance() {
            return deposit.subtract(expense);
        }
    }

    static final class Academic {
        String roll, reg_no, merit_position, department_name, semester_title, program_name;
    }

    static final class Section {
        String name;
        List<Tile> sub_modules;
    }

    static final class Tile {
        String name;
    }

    static final class Invoice {
        int id;
        String invoice_no, username, title, payment_method, transaction_id, payment_date, payment_status,
                last_payment_date, std_reg_no, status, semester_title, session_title;
        List<Detail> details = new ArrayList<>();

        boolean isPaid() {
            return "P".equals(payment_status);
        }

        BigDecimal total() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Detail d : details) sum = sum.add(d.fee);
            return sum;
        }
    }

    static final class Detail {
        int id;
        String item_name, item_code;
        BigDecimal fee;
    }

    static final class FormFillUp {
        int id;
        String username, invoice_no, title, form_fill_up_start_date, form_fill_up_end_date,
                semester_title, session_title, std_reg_no;
    }

    static final class Instruction {
        String title, content; // plain text; the server sends it Base64-encoded
    }

    static final class QrPayment {
        String code, payee;
        BigDecimal amount;
        boolean paid;
    }
}
